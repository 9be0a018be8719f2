/*
 * Top bar buttons that change the shared font size state read by the route screens. One button
 * adds one per tap and the other writes a fixed value.
 */
package com.example.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.PantallaNavegacionTopBarActions(tamanoFuente: MutableState<Int>) {
    // No upper bound is applied, so each tap keeps raising the size by one. Both icons have a null
    // content description.
    IconButton(
        onClick = { tamanoFuente.value++ },
        content = { Icon(Icons.Default.Add, contentDescription = null) }
    )
    // Restablece el tamaño de fuente por defecto
    IconButton(
        onClick = { tamanoFuente.value = 14 },
        content = { Icon(Icons.Default.Refresh, contentDescription = null) }
    )
}
