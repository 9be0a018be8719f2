/*
 * Submits the applicant form, held in Compose states, through postInsertPostulante and reports
 * progress and outcome in mensaje. On success it stores the submitted document number in
 * documentoRegistradoParaPDF so a receipt can be requested. On failure it sets that state to null.
 */
package com.example.menu

import androidx.compose.runtime.MutableState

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
    mensaje.value = "Enviando..."
    // The document number is captured before the suspending call, so the value stored after
    // success is the one that was sent, even if the field is edited meanwhile.
    val documento = numeroDocumento.value

    val respuesta = postInsertPostulante(
        tipoDocumento = tipoDocumento.value,
        numeroDocumento = documento,
        nombres = nombres.value,
        apellidoPaterno = apellidoP.value,
        apellidoMaterno = apellidoM.value,
        sexo = sexo.value,
        estadoCivil = estadoCivil.value,
        fechaNacimiento = fechaNacimiento.value,
        lengua = lengua.value,
        minoriaDiscapacitado = tieneDiscap.value,
        paisNacimiento = paisNacimiento.value,
        paisResidencia = paisResidencia.value,
        direccion = direccion.value,
        correo = correo.value,
        telefono = telefono.value,
        celular = celular.value
    )

    if (respuesta.success) {
        mensaje.value = "✅ Registrado correctamente."

        documentoRegistradoParaPDF.value = documento
    } else {
        // Setting the state to null keeps a failed attempt from leaving an earlier registration's
        // document available for the receipt.
        mensaje.value = "❌ Error: ${respuesta.message}"
        documentoRegistradoParaPDF.value = null
    }
}
