package xs

/** The view model ServiceRegistry builds at index 83: the offer wall's. */
typealias l = app.reward.RewardViewModel
