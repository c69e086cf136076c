package dorvaLin

/** Why the convenience-store top-up flow is entered: a new request, buying, or looking up one in progress. */
enum class TopUpPurpose { Create, Purchase, Reference }
