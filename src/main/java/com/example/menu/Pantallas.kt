package com.example.menu

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.*
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.*
import androidx.navigation.NavHostController
import androidx.navigation.compose.*
import com.example.menu.ui.theme.MenuTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MenuTheme { PantallaNavegacion() } }
    }
}

@Composable
fun PantallaNavegacion() {
    val navController = rememberNavController()
    val tamanoFuente = remember { mutableStateOf(14) }
    val lista = remember { PantallaNavegacionListaRoute(navController, tamanoFuente) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = { PantallaNavegacionTopBarActions(tamanoFuente) }
            )
        }
    ) { padding ->
        NavHost(navController, startDestination = "menu", modifier = Modifier.padding(padding)) {
            composable("menu") { PantallaNavegacionMenuRoute(navController, tamanoFuente) }
            composable("registro") { PantallaNavegacionRegistroRoute(navController, tamanoFuente) }
            composable("lista") { lista(this, it) }
        }
    }
}

@Composable
fun MenuPrincipal(navController: NavHostController, tamanoFuente: Int) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Menú principal", fontSize = (tamanoFuente + 8).sp, fontWeight = FontWeight.Bold)
        BotonPostulante("Registrar postulante", tamanoFuente, R.drawable.ic_agregar) { navController.navigate("registro") }
        BotonPostulante("Lista de postulantes", tamanoFuente, R.drawable.ic_lista) { navController.navigate("lista") }
        BotonPostulante("Descargar reporte PDF", tamanoFuente, R.drawable.ic_pdf) {
            scope.launch { menuPrincipalDescargarPdf(context) }
        }
    }
}

@Composable
fun RegistroPostulantes(navController: NavHostController, tamanoFuente: Int) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val campos = remember { camposPostulante.keys.map { mutableStateOf("") } }
    val mensaje = remember { mutableStateOf("") }
    val documentoRegistradoParaPDF = remember { mutableStateOf<String?>(null) }
    PantallaPostulantes("Registro de postulantes", tamanoFuente) {
        camposPostulante.keys.forEachIndexed { i, campo -> CampoPostulante(campo, campos[i], tamanoFuente) }
        BotonPostulante("Registrar", tamanoFuente, R.drawable.ic_agregar) {
            scope.launch {
                registroPostulantesEnviar(
                    mensaje, campos[0], campos[1], campos[2], campos[3], campos[4], campos[5], campos[6], campos[7],
                    campos[8], campos[9], campos[10], campos[11], campos[12], campos[13], campos[14], campos[15],
                    documentoRegistradoParaPDF
                )
            }
        }
        Text(mensaje.value, fontSize = tamanoFuente.sp)
        documentoRegistradoParaPDF.value?.let { doc ->
            BotonPostulante("Descargar comprobante", tamanoFuente, R.drawable.ic_descargar) {
                scope.launch { registroPostulantesDescargarComprobante(context, doc) }
            }
        }
    }
}

@Composable
fun ListaPostulantes(navController: NavHostController, tamanoFuente: Int) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val mensaje = remember { mutableStateOf("") }
    val numeroDocumento = remember { mutableStateOf("") }
    val postulante = remember { mutableStateOf<JSONObject?>(null) }
    val listaResumida = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val detalle = remember { camposPostulante.keys.drop(1).associateWith { mutableStateOf("") } }
    val campos = listOf(numeroDocumento) + detalle.values
    LaunchedEffect(Unit) { listaResumida.value = fetchPostulantes() ?: emptyList() }
    LaunchedEffect(postulante.value) {
        detalle.forEach { (campo, valor) -> valor.value = postulante.value?.optString(campo) ?: "" }
    }
    PantallaPostulantes("Lista de postulantes", tamanoFuente) {
        CampoPostulante("numeroDocumento", numeroDocumento, tamanoFuente)
        BotonPostulante("Buscar", tamanoFuente) { scope.launch { buscarPostulanteAction(mensaje, numeroDocumento, postulante) } }
        Text(mensaje.value, fontSize = tamanoFuente.sp)
        if (postulante.value != null) {
            detalle.forEach { (campo, valor) -> CampoPostulante(campo, valor, tamanoFuente) }
            BotonPostulante("Actualizar", tamanoFuente) {
                scope.launch {
                    listaPostulantesActualizar(
                        context, campos[0], campos[1], campos[2], campos[3], campos[4], campos[5], campos[6], campos[7],
                        campos[8], campos[9], campos[10], campos[11], campos[12], campos[13], campos[14], campos[15],
                        listaResumida, postulante
                    )
                }
            }
            BotonPostulante("Eliminar", tamanoFuente) {
                scope.launch { listaPostulantesEliminar(context, numeroDocumento, postulante, listaResumida) }
            }
            BotonPostulante("Descargar comprobante", tamanoFuente, R.drawable.ic_descargar) {
                scope.launch { generarComprobante(context, numeroDocumento) }
            }
        }
        listaResumida.value.forEach {
            PostulanteRow(
                scope, it.optString("numeroDocumento"), it.optString("nombres"), it.optString("apellidoPaterno"),
                it.optString("apellidoMaterno"), postulante, numeroDocumento, mensaje
            )
        }
    }
}

@Composable
private fun PantallaPostulantes(titulo: String, tamanoFuente: Int, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(titulo, fontSize = (tamanoFuente + 6).sp, fontWeight = FontWeight.Bold)
        content()
    }
}

/** The fields as the server names them, with their labels, in the order the forms pass them. */
val camposPostulante = linkedMapOf(
    "numeroDocumento" to "Número de documento",
    "tipoDocumento" to "Tipo de documento",
    "nombres" to "Nombres",
    "apellidoPaterno" to "Apellido paterno",
    "apellidoMaterno" to "Apellido materno",
    "sexo" to "Sexo",
    "estadoCivil" to "Estado civil",
    "fechaNacimiento" to "Fecha de nacimiento",
    "lengua" to "Lengua materna",
    "minoriaDiscapacitado" to "¿Tiene alguna discapacidad?",
    "paisNacimiento" to "País de nacimiento",
    "paisResidencia" to "País de residencia",
    "direccion" to "Dirección",
    "correo" to "Correo electrónico",
    "telefono" to "Teléfono",
    "celular" to "Celular"
)

private val opcionesPostulante = mapOf(
    "tipoDocumento" to listOf("DNI", "Carné de extranjería", "Pasaporte"),
    "sexo" to listOf("Masculino", "Femenino"),
    "estadoCivil" to listOf("Soltero", "Casado", "Conviviente", "Divorciado", "Viudo"),
    "minoriaDiscapacitado" to listOf("Sí", "No")
)

@Composable
private fun CampoPostulante(campo: String, valor: MutableState<String>, tamanoFuente: Int) {
    val opciones = opcionesPostulante[campo]
    val abierto = remember { mutableStateOf(false) }
    Box {
        OutlinedTextField(
            value = valor.value,
            onValueChange = { valor.value = it },
            modifier = Modifier.fillMaxWidth(),
            readOnly = opciones != null,
            textStyle = TextStyle(fontSize = tamanoFuente.sp),
            label = { Text(camposPostulante.getValue(campo), fontSize = tamanoFuente.sp) },
            trailingIcon = opciones?.let {
                { IconButton(onClick = { abierto.value = true }) { Icon(Icons.Default.ArrowDropDown, "Elegir ${camposPostulante[campo]}") } }
            }
        )
        DropdownMenu(expanded = abierto.value, onDismissRequest = { abierto.value = false }) {
            opciones?.forEach { opcion ->
                DropdownMenuItem(onClick = { valor.value = opcion; abierto.value = false }) { DropdownItemText(opcion) }
            }
        }
    }
}

@Composable
private fun BotonPostulante(texto: String, tamanoFuente: Int, icono: Int? = null, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        if (icono != null) {
            Icon(painterResource(icono), null, Modifier.padding(end = 8.dp), tint = Color.Unspecified)
        }
        Text(texto, fontSize = tamanoFuente.sp)
    }
}
