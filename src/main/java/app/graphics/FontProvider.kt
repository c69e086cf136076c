/*
 * Loads typefaces by family name, weight and italic flag, supplies a new single-thread executor on
 * request, and builds navigation controllers for composition. createTypeface serves both the named
 * and the default font paths. rememberNavController keeps its controller through
 * CoroutineHelpers.rememberSaveableState, keyed on the navigator array, then registers every given
 * navigator on it.
 */
package app.graphics

import android.content.Context
import android.graphics.Typeface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.Navigator
import checks.ServiceChecks
import com.google.android.play.core.assetpacks.b3_2
import font.FontStyle
import font.FontWeight
import font.NamedFontFamily
import font.TypefaceLoader
import helpers.CoroutineScopeProvider
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import model.Direction
import navhost.NavRouteBuilder
import navigators.DialogNavigator
import navigators.GraphNavigator
import navigators.NavStateHolderFactory
import navigators.NavStateInit
import navigators.NavStateSaver
import navigators.ScreenNavigator
import support.ServiceSupplier
import support.UnreachableBranchException
import types.Variance

class FontProvider : TypefaceLoader, ServiceSupplier {

	override fun loadFont(family: NamedFontFamily, weight: FontWeight, style: Int): Typeface? {
		return createTypeface(family.name, weight, style)
	}

	override fun loadDefault(weight: FontWeight, style: Int): Typeface? {
		return createTypeface(null as String?, weight, style)
	}

	override fun get(): Any {
		// Each call creates a separate executor; none is reused.
		val service: ExecutorService = Executors.newSingleThreadExecutor(b3_2.a)
		ServiceChecks.verify(service)
		return service
	}

	companion object {

		@JvmStatic
		fun createNavigator(context: Context): NavRouteBuilder {
			val nav = NavRouteBuilder(context)
			val provider = nav.navigatorProvider
			provider.addNavigator(GraphNavigator(provider))
			nav.navigatorProvider.addNavigator(ScreenNavigator())
			nav.navigatorProvider.addNavigator(DialogNavigator())
			return nav
		}

		@JvmStatic
		fun toAnimationDirection(dir: Direction): Variance {
			// The mapping goes by ordinal, so reordering the Direction constants changes the
			// result, and any ordinal above 2 throws.
			return when (dir.ordinal) {
				0 -> Variance.INV
				1 -> Variance.IN
				2 -> Variance.OUT
				else -> throw UnreachableBranchException(1)
			}
		}

		// A missing family name with normal weight and style uses the system default typeface.
		@JvmStatic
		fun createTypeface(name: String?, weight: FontWeight, style: Int): Typeface? {
			if (FontStyle.matches(style, 0) && weight == FontWeight.Normal && (name == null || name.length == 0)) {
				return Typeface.DEFAULT
			}
			// A name is first resolved with style 0, then weight.value and italic (style matching
			// 1) are applied. For example, name "serif", weight 700 and an italic style give bold
			// italic serif.
			return Typeface.create(if (name == null) Typeface.DEFAULT else Typeface.create(name, 0), weight.value, FontStyle.matches(style, 1))
		}

		@JvmStatic
		fun rememberNavState(navController: NavController, composer: Composer): State<*> {
			composer.startReplaceableGroup(-120375203)
			val state: State<*> = CoroutineScopeProvider.collectAsState(navController.D, null, null, composer, 2)
			composer.endReplaceableGroup()
			return state
		}

		@JvmStatic
		fun placeWithDefaults(anchorable: ConfirmApplyViewModel, anchor: AnchorScope.ViewEventListeners, margin: Float, mask: Int) {
			// Bit value 2 in mask zeroes the margin, as in CoroutineHelpers.linkWithDefaults.
			anchorable.linkTo(anchor, if ((mask and 2) != 0) 0.0F else margin, if ((mask and 4) != 0) 0.0F else 0.0F)
		}

		@OptIn(InternalComposeApi::class)
		@JvmStatic
		fun rememberNavController(navigators: Array<out Navigator<*>>, composer: Composer): NavRouteBuilder {
			composer.startReplaceableGroup(-312215566)
			val context: Context = composer.consume(LocalContext)
			// The copied navigator array is the remember input, so a different set of navigators
			// makes rememberSaveableState drop the saved controller and build a new one with
			// NavStateInit.
			val inputs: Array<out Any?> = Arrays.copyOf(navigators, navigators.size)
			val restore = NavStateHolderFactory(context)
			val saver = Saver(NavStateSaver, restore)
			// defaultsMask 4 leaves bit 2 clear, so the NavStateSaver and NavStateHolderFactory
			// pair saves and restores the controller instead of autoSaver.
			val navController = CoroutineHelpers.rememberSaveableState(inputs, saver, NavStateInit(context), composer, 4) as NavRouteBuilder

			// Navigators are added on every composition, including when the controller was
			// restored from saved state.
			for (navigator in navigators) {
				navController.navigatorProvider.addNavigator(navigator)
			}

			composer.endReplaceableGroup()
			return navController
		}
	}
}
