package locale

/**
 * The default locales as LocaleCache last read them, in the platform's order.
 */
class LocaleSnapshot(val items: List<LocaleItem>)
