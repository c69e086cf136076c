/*
 * Applies a set of optional layer properties to a LayerScope, treating NaN as unset so only chosen
 * properties change the layer.
 */
package app.graphics

import helpers.CoroutineScopeProvider
import kotlin.jvm.internal.Lambda
import layer.LayerScope
import layout.LayerProps

class GraphicsLayerApplier(val props: LayerProps) : Lambda<Unit>(1), Function1<LayerScope, Unit> {
	// Only values that are set (not NaN) are applied to the layer.
	override fun invoke(scope: LayerScope) {
		with(scope) {
			val layerProps: LayerProps = this@GraphicsLayerApplier.props
			val pivotX = layerProps.pivotX
			// If either pivot is set, the other defaults to 0.5, so pivotX 0 with pivotY NaN gives
			// origin (0, 0.5).
			if (!pivotX.isNaN() || !layerProps.pivotY.isNaN()) {
				setTransformOrigin(
					CoroutineScopeProvider.transformOrigin(
						if (layerProps.pivotX.isNaN()) 0.5f else layerProps.pivotX,
						if (!layerProps.pivotY.isNaN()) layerProps.pivotY else 0.5f,
					)
				)
			}

			if (!layerProps.scaleX.isNaN()) {
				setScaleX(layerProps.scaleX)
			}

			if (!layerProps.scaleY.isNaN()) {
				setScaleY(layerProps.scaleY)
			}

			if (!layerProps.rotationZ.isNaN()) {
				setRotationZ(layerProps.rotationZ)
			}

			if (!layerProps.translationX.isNaN()) {
				setTranslationX(layerProps.translationX)
			}

			if (!layerProps.translationY.isNaN()) {
				setTranslationY(layerProps.translationY)
			}

			if (!layerProps.shadowElevation.isNaN()) {
				setShadowElevation(layerProps.shadowElevation)
			}

			// Rotation X and Y are set together and the unset one becomes 0, so rotationY 30 alone
			// yields rotationX 0 and rotationY 30.
			if (!layerProps.rotationX.isNaN() || !layerProps.rotationY.isNaN()) {
				setRotationX(if (layerProps.rotationX.isNaN()) 0.0f else layerProps.rotationX)
				setRotationY(if (!layerProps.rotationY.isNaN()) layerProps.rotationY else 0.0f)
			}

			if (!layerProps.alpha.isNaN()) {
				setAlpha(layerProps.alpha)
			}

		}
	}
}
