/*
 * Adapts a navigation destination to the applicant list screen. Invoking an instance renders
 * ListaPostulantes with the stored controller and the current font size.
 */
package com.example.menu

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class PantallaNavegacionListaRoute(
    private val navController: NavHostController,
    private val tamanoFuente: MutableState<Int>
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        // Reading tamanoFuente.value inside composition makes the list recompose whenever the
        // shared font size changes.
        ListaPostulantes(
            navController = navController,
            tamanoFuente = tamanoFuente.value
        )
    }
}
