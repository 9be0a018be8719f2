/*
 * Looks up the current document number, storing the result in postulante, or clearing it and
 * showing an error.
 */
package com.example.menu

import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun buscarPostulanteAction(
    mensaje: MutableState<String>,
    numeroDocumento: MutableState<String>,
    postulante: MutableState<JSONObject?>
) {
    mensaje.value = "Buscando..."
    val (ok, datos) = buscarPostulante(numeroDocumento.value)
    if (ok) {
        postulante.value = datos
        mensaje.value = ""
    } else {
        postulante.value = null
        // The fallback applies only when datos is null; a response without message gives an empty
        // string.
        mensaje.value = datos?.optString("message") ?: "No se encontró"
    }
}
