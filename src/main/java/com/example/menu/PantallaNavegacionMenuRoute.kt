/*
 * Main menu route that passes the current font size to MenuPrincipal, so the screen recomposes
 * whenever tamanoFuente changes.
 */
package com.example.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

@Composable
fun PantallaNavegacionMenuRoute(navController: NavHostController, tamanoFuente: MutableState<Int>) {
    MenuPrincipal(navController, tamanoFuente.value)
}
