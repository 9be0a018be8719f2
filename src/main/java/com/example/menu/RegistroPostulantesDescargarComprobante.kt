/*
 * Shows a toast, then downloads the receipt PDF for the document. It opens the file only when the
 * download reports success and returns a non-null file.
 */
package com.example.menu

import android.content.Context
import android.widget.Toast

internal suspend fun registroPostulantesDescargarComprobante(
    context: Context,
    doc: String
) {
    Toast.makeText(context, "Generando comprobante para $doc...", Toast.LENGTH_SHORT).show()

    val (ok, file) = downloadComprobantePdf(context, doc)

    if (ok && file != null) {
        openPdfFile(context, file)

    }
}
