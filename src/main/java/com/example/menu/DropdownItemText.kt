/*
 * Renders one dropdown option as plain text inside a row scope.
 */
package com.example.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.DropdownItemText(opt: String) {
    Text(opt)
}
