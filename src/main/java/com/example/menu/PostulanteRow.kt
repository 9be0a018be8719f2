/*
 * Displays one search result row, with the full name and document number on the left and a Cargar
 * button on the right. Pressing the button launches a coroutine in the caller's scope that fetches
 * the postulante by this row's number. On success it fills postulante, sets numeroDocumento to
 * this row's number and clears mensaje, so later actions work on the loaded record.
 */
package com.example.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
fun PostulanteRow(
    scope: CoroutineScope,
    nro: String,
    nombres: String,
    apellidoP: String,
    apellidoM: String,
    postulante: MutableState<JSONObject?>,
    numeroDocumento: MutableState<String>,
    mensaje: MutableState<String>
) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1f gives the text the leftover width, so the button keeps its natural size.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "$nombres $apellidoP $apellidoM",
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "Documento: $nro",
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
        Button(
            onClick = {
                scope.launch {
                    val (ok, datos) = buscarPostulante(nro)
                    if (ok) {
                        postulante.value = datos
                        // Keeps numeroDocumento in step with the loaded record, so functions that
                        // read it, such as generarComprobante, use this row's number.
                        numeroDocumento.value = nro
                        mensaje.value = ""
                    } else {
                        // Unlike buscarPostulanteAction, a failure here leaves the previous
                        // postulante in place; a response without message gives an empty string.
                        mensaje.value = datos?.optString("message") ?: "Error al cargar"
                    }
                }
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
        ) {
            Text("Cargar", color = Color.White)
        }
    }
}
