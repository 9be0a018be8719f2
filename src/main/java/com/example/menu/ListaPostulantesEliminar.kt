/*
 * Deletes the applicant whose document number is in state, shows the server message, clears the
 * selection and reloads the list.
 */
package com.example.menu

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun listaPostulantesEliminar(
    context: Context,
    numeroDocumento: MutableState<String>,
    postulante: MutableState<JSONObject?>,
    listaResumida: MutableState<List<JSONObject>>
) {
    val response = postEliminarPostulante(numeroDocumento.value)
    Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()

    // The selection is cleared before the refetch, so it is already empty while fetchPostulantes
    // suspends.
    postulante.value = null
    numeroDocumento.value = ""

    // Actualizar la lista después de eliminar
    val nuevaLista = fetchPostulantes()
    listaResumida.value = nuevaLista ?: emptyList()
}
