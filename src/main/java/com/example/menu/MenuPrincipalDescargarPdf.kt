/*
 * Announces PDF generation, waits for downloadPdfReport, and opens the file only on success with a
 * non-null file; on failure nothing more is shown here.
 */
package com.example.menu

import android.content.Context
import android.widget.Toast

suspend fun menuPrincipalDescargarPdf(context: Context) {
    Toast.makeText(context, "Generando y descargando PDF...", Toast.LENGTH_LONG).show()

    val (success, file) = downloadPdfReport(context)
    if (success && file != null) {
        Toast.makeText(context, "Reporte descargado correctamente. Abriendo...", Toast.LENGTH_SHORT).show()
        openPdfFile(context, file)
    }
}
