package rp

/** The item list's view model under its shrunk name (ServiceRegistry index 36). */
typealias k = app.coupon.ui.CouponListViewModel
