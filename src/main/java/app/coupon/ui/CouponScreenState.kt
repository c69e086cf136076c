/*
 * Groups the view-model effects that the coupon screen uses as callbacks.
 */
package app.coupon.ui

interface UiEffect {
    val onConfirm: CouponListViewModel.Effect.Confirm

    val onDismiss: CouponListViewModel.Effect.Dismiss

    val onRefresh: CouponListViewModel.Effect.Refresh
}
