/*
 * Shared helpers for the issuance flow. They read the stored issuance DTO, navigate while popping
 * back to the entrance route, render labelled text rows, resolve a Hilt entry point from the
 * Application behind a Context, and validate line-count bounds.
 */
package app.prepaid.nav

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.text.showTitledText
import dagger.hilt.EntryPoints as EntryPointLookup
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

internal fun PrepaidCardViewModel.requireDto(): PrepaidCardIssuanceDTO {
    // Throws IllegalArgumentException while cardIssuanceDto is null, so callers may use it only
    // once a DTO has been set.
    return requireNotNull(cardIssuanceDto)
}

internal fun navigateTo(navController: NavController, route: String) {
    // Each forward step pops up to and including the entrance route, so Back does not return to
    // earlier issuance screens.
    navController.navigate(route, NavigateToEntrance)
}

@Composable
internal fun AddressInput(address: String) {
    showTitledText(
        title = "住所",
        text = address
    )
}

@Composable
internal fun NameInput(name: String) {
    showTitledText(
        title = "姓・名",
        text = name
    )
}

@Composable
internal fun BirthdateInput(birthdate: String) {
    showTitledText(
        title = "生年月日(西暦)",
        text = birthdate
    )
}

internal fun getViewModel(context: Context, modelClass: Class<*>): Any? {
    val applicationContext = context.applicationContext
    val application: Application
    if (applicationContext is Application) {
        application = applicationContext
    } else {
        // Unwraps ContextWrapper layers one baseContext at a time until an Application is found.
        // Reaching a non-wrapper before then fails with IllegalStateException.
        var parentContext = applicationContext
        do {
            if (parentContext !is ContextWrapper) {
                throw IllegalStateException(
                    "Could not find an Application in the given context: $applicationContext"
                )
            }
            parentContext = parentContext.baseContext
        } while (parentContext !is Application)
        application = parentContext as Application
    }
    return EntryPointLookup.get(
        application, modelClass
    )
}

internal fun checkLineRange(
    minLines: Int,
    maxLines: Int
) {
    // Zero or negative counts are rejected first. For example, minLines 0 with maxLines 3 fails
    // here, before the ordering check.
    val matchOne = minLines <= 0 ||
            maxLines <= 0
    if (matchOne) {
        throw IllegalArgumentException(
            "both minLines $minLines " +
                    "and maxLines $maxLines must be greater than zero"
        )
    }
    val compare = minLines <= maxLines
    if (!compare) {
        throw IllegalArgumentException(
            "minLines $minLines must be less than " +
                    "or equal to maxLines $maxLines"
        )
    }
}
