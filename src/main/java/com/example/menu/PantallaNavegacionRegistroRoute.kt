/*
 * Registration route that passes the current font size to RegistroPostulantes, so the screen
 * recomposes whenever tamanoFuente changes.
 */
package com.example.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

@Composable
fun PantallaNavegacionRegistroRoute(navController: NavHostController, tamanoFuente: MutableState<Int>) {
    RegistroPostulantes(navController, tamanoFuente.value)
}
