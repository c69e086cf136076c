package ui.textstyle

/** The base of the text style specs; each spec defines its own equality. */
abstract class StyleBase

/** An entry of TextStyleSpec.features, compared with equals. */
interface TextFeature
