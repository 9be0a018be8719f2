package com.example.menu

import android.content.Intent
import android.graphics.*
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

/** The backend stand-in of stubs/, started once for the test run. */
object ServidorDePrueba {
    val url: String by lazy {
        val puerto = ServerSocket(0).use { it.localPort }
        val proceso = ProcessBuilder("/usr/bin/python3", "stubs/servidor_postulantes.py", "$puerto").inheritIO().start()
        Runtime.getRuntime().addShutdownHook(Thread { proceso.destroy() })
        while (runCatching { Socket("127.0.0.1", puerto).close() }.isFailure) check(proceso.isAlive).also { Thread.sleep(100) }
        "http://127.0.0.1:$puerto"
    }
}

@RunWith(AndroidJUnit4::class)
class PostulantesTest {
    @get:Rule
    val regla = createAndroidComposeRule<MainActivity>()

    @Before
    fun usarServidorDePrueba() {
        servidorUrl = ServidorDePrueba.url
        // FileProvider keeps the files folder of the first test; Robolectric gives each test a new one.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun menu(opcion: String) = regla.onNodeWithText(opcion).performClick()

    private fun pulsar(texto: String) = regla.onNodeWithText(texto).performScrollTo().performClick()

    private fun escribir(campo: String, valor: String) =
        regla.onNodeWithText(camposPostulante.getValue(campo)).performScrollTo().performTextReplacement(valor)

    private fun esperar(texto: String, hay: Boolean = true) =
        regla.waitUntil(10_000) { regla.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() == hay }

    private fun toast() = ShadowLooper.idleMainLooper().let { ShadowToast.getTextOfLatestToast() }

    private fun tamano(texto: String) = mutableListOf<TextLayoutResult>().also {
        regla.onNodeWithText(texto, useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }[0].layoutInput.style.fontSize.value

    private fun registrar(documento: String, nombres: String) = runBlocking {
        postInsertPostulante(
            "DNI", documento, nombres, "Mamani", "Rojas", "Femenino", "Soltero", "2000-01-31", "Quechua", "No", "Perú",
            "Perú", "Av. Sol 123", "a@b.pe", "012345", "987654321"
        )
    }

    /** With cargar, loads the postulante from its row, the last one. */
    private fun abrirLista(documento: String, nombres: String, cargar: Boolean = true) {
        registrar(documento, nombres)
        menu("Lista de postulantes")
        esperar("$nombres Mamani Rojas")
        if (cargar) cargar(documento)
    }

    private fun cargar(documento: String) {
        regla.onAllNodesWithText("Cargar").onLast().performScrollTo().performClick()
        esperar(documento)
    }

    private fun pdfAbierto(): String {
        var abierto: Intent? = null
        regla.waitUntil(10_000) { shadowOf(regla.activity.application).nextStartedActivity.also { abierto = it } != null }
        val intent = abierto!!
        assertEquals("${Intent.ACTION_VIEW} application/pdf com.example.menu.provider", "${intent.action} ${intent.type} ${intent.data!!.authority}")
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        return regla.activity.contentResolver.openInputStream(intent.data!!)!!.use { String(it.readBytes(), Charsets.ISO_8859_1) }
    }

    /** The start: the README's run command runs this and keeps the screenshot. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun arrancaEnElMenuYGuardaLaPantalla() {
        regla.onNodeWithText("Menú principal").assertExists()
        val vista = regla.activity.window.decorView
        val imagen = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
        vista.draw(Canvas(imagen))
        File("target/pantalla.png").outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun masYRestablecerCambianElTamanoDeLetra() {
        val botones = regla.onAllNodes(hasClickAction() and !hasText("", substring = true))
        botones[0].performClick()
        botones[0].performClick()
        menu("Lista de postulantes")
        assertEquals(16f, tamano("Buscar"))
        botones[1].performClick()
        assertEquals(14f, tamano("Buscar"))
    }

    @Test
    fun elReporteDelMenuAbreUnPdfConLosPostulantes() {
        registrar("70000001", "Rosa")
        menu("Descargar reporte PDF")
        assertTrue(pdfAbierto().let { it.startsWith("%PDF") && "70000001  Rosa Mamani Rojas" in it })
    }

    @Test
    fun registraRechazaVacioYRepetidoYElComprobanteAbreUnPdf() {
        menu("Registrar postulante")
        pulsar("Registrar")
        esperar("❌ Error: El número de documento es obligatorio")
        escribir("numeroDocumento", "71000001")
        escribir("nombres", "Ana")
        regla.onNodeWithContentDescription("Elegir Sexo").performScrollTo().performClick()
        regla.onNodeWithText("Masculino").performClick()
        pulsar("Registrar")
        esperar("✅ Registrado correctamente.")
        pulsar("Descargar comprobante")
        assertTrue(pdfAbierto().let { "nombres: Ana" in it && "sexo: Masculino" in it })
        pulsar("Registrar")
        esperar("❌ Error: El documento 71000001 ya está registrado")
        regla.onNodeWithText("Descargar comprobante").assertDoesNotExist()
    }

    @Test
    fun cargarLlenaElDetalleYElComprobanteAbreUnPdf() {
        abrirLista("72000001", "Luis")
        regla.onNodeWithText("Lengua materna").assertTextContains("Quechua")
        pulsar("Descargar comprobante")
        assertTrue("numeroDocumento: 72000001" in pdfAbierto())
    }

    @Test
    fun buscaPorDocumentoYMuestraElMensajeSiNoExiste() {
        abrirLista("72000002", "Eva", cargar = false)
        escribir("numeroDocumento", "72000002")
        pulsar("Buscar")
        esperar("Eva")
        escribir("numeroDocumento", "79999999")
        pulsar("Buscar")
        esperar("Postulante no encontrado")
        regla.onNodeWithText("Nombres").assertDoesNotExist()
    }

    @Test
    fun actualizaYEliminaElPostulanteCargado() {
        abrirLista("72000003", "Raul")
        escribir("nombres", "Raul Alberto")
        pulsar("Actualizar")
        esperar("Raul Alberto Mamani Rojas")
        assertEquals("Postulante actualizado", toast())
        cargar("72000003")
        pulsar("Eliminar")
        esperar("Raul Alberto Mamani Rojas", hay = false)
        assertEquals("Postulante eliminado", toast())
    }

    @Test
    fun sinServidorElRegistroDiceQueNoHayConexion() {
        servidorUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        menu("Registrar postulante")
        pulsar("Registrar")
        esperar("❌ Error: No se pudo conectar con el servidor")
    }
}
