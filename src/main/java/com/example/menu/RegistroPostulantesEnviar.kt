package com.example.menu

import androidx.compose.runtime.MutableState

/**
 * Sends the form to the server and reports the outcome through mensaje and
 * documentoRegistradoParaPDF.
 */
internal suspend fun registroPostulantesEnviar(

    mensaje: MutableState<String>,
    numeroDocumento: MutableState<String>,
    tipoDocumento: MutableState<String>,
    nombres: MutableState<String>,
    apellidoP: MutableState<String>,
    apellidoM: MutableState<String>,
    sexo: MutableState<String>,
    estadoCivil: MutableState<String>,
    fechaNacimiento: MutableState<String>,
    lengua: MutableState<String>,
    tieneDiscap: MutableState<String>,
    paisNacimiento: MutableState<String>,
    paisResidencia: MutableState<String>,
    direccion: MutableState<String>,
    correo: MutableState<String>,
    telefono: MutableState<String>,
    celular: MutableState<String>,
    documentoRegistradoParaPDF: MutableState<String?>
) {
    // Set before the suspending call so the user sees progress while the request runs.
    mensaje.value = "Enviando..."
    // All fields are read before suspending, so edits made during the request don't change what is
    // sent.
    val docTrim = numeroDocumento.value      // ✅ primero
    val tipoTrim = tipoDocumento.value
    val nombresTrim = nombres.value
    val apellidoPTrim = apellidoP.value
    val apellidoMTrim = apellidoM.value
    val sexoTrim = sexo.value
    val estadoCivilTrim = estadoCivil.value
    val fechaNacTrim = fechaNacimiento.value
    val lenguaTrim = lengua.value
    val discapTrim = tieneDiscap.value
    val paisNacTrim = paisNacimiento.value
    val paisResTrim = paisResidencia.value
    val direccionTrim = direccion.value
    val correoTrim = correo.value
    val telefonoTrim = telefono.value
    val celularTrim = celular.value

    val respuesta = postInsertPostulante(
        tipoDocumento = tipoTrim,
        numeroDocumento = docTrim,
        nombres = nombresTrim,
        apellidoPaterno = apellidoPTrim,
        apellidoMaterno = apellidoMTrim,
        sexo = sexoTrim,
        estadoCivil = estadoCivilTrim,
        fechaNacimiento = fechaNacTrim,
        lengua = lenguaTrim,
        minoriaDiscapacitado = discapTrim,
        paisNacimiento = paisNacTrim,
        paisResidencia = paisResTrim,
        direccion = direccionTrim,
        correo = correoTrim,
        telefono = telefonoTrim,
        celular = celularTrim
    )

    if (respuesta.success) {
        mensaje.value = "✅ Registrado correctamente."

        // Keeps the exact document number that was sent, so the receipt matches the registered
        // record.
        documentoRegistradoParaPDF.value = docTrim
    } else {
        mensaje.value = "❌ Error: ${respuesta.message}"
        // Cleared on failure so no receipt is offered for an unregistered document.
        documentoRegistradoParaPDF.value = null
    }
}
