package app.onboarding

import app.image.DrawableImageRes
import app.image.ImageRes
import jp.co.lorrefen.kifutown.R

/**
 * The tutorial pages, in order: the picture each shows and its button's text. The page screens of
 * onboarding/ and app/onboarding both show these.
 */
enum class OnboardingPageType(val image: ImageRes, val buttonText: String) {
    Onboarding1(DrawableImageRes(R.drawable.onboarding), "次へ"),
    Onboarding2(DrawableImageRes(R.drawable.onboarding), "次へ"),
}
