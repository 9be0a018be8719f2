/*
 * Sends every edited applicant field to postActualizarCompleto, shows the server message, then
 * reloads the summary list and clears the current selection. It suspends on network calls, so
 * callers must run it from a coroutine.
 */
package com.example.menu

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun listaPostulantesActualizar(
    context: Context,
    numeroDocumento: MutableState<String>,
    tipoDoc: MutableState<String>,
    nombres: MutableState<String>,
    apellidoP: MutableState<String>,
    apellidoM: MutableState<String>,
    sexo: MutableState<String>,
    estadoCivil: MutableState<String>,
    fechaNac: MutableState<String>,
    lengua: MutableState<String>,
    discap: MutableState<String>,
    paisNac: MutableState<String>,
    paisRes: MutableState<String>,
    direccion: MutableState<String>,
    correo: MutableState<String>,
    telefono: MutableState<String>,
    celular: MutableState<String>,
    listaResumida: MutableState<List<JSONObject>>,
    postulante: MutableState<JSONObject?>
) {
    // Each state value is read once before the call, so edits made while the request is suspended
    // are not sent.
    val response = postActualizarCompleto(
        numeroDocumento.value,
        tipoDoc.value,
        nombres.value,
        apellidoP.value,
        apellidoM.value,
        sexo.value,
        estadoCivil.value,
        fechaNac.value,
        lengua.value,
        discap.value,
        paisNac.value,
        paisRes.value,
        direccion.value,
        correo.value,
        telefono.value,
        celular.value
    )

    // The toast shows the response message whatever the outcome, and the refresh and clearing
    // below run in every case.
    Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()


    // Actualizar la lista automáticamente después de actualizar
    val nuevaLista = fetchPostulantes()
    // A null result from fetchPostulantes empties the list instead of keeping the old entries.
    listaResumida.value = nuevaLista ?: emptyList()


    // Limpiar detalle
    postulante.value = null
    // Blanking the document number along with postulante keeps a later call from reusing the
    // previous applicant's number.
    numeroDocumento.value = ""
}
