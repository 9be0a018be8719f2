/*
 * Shows a toast, downloads the comprobante PDF for the current document number, and opens it only
 * when the download reports success with a file.
 */
package com.example.menu

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun generarComprobante(context: Context,
                               numeroDocumento: MutableState<String>
) {
    Toast.makeText(context, "Generando comprobante...", Toast.LENGTH_SHORT).show()
    val (ok, file) = downloadComprobantePdf(context, numeroDocumento.value)
    if (ok && file != null) {
        openPdfFile(context, file)
    }
}
