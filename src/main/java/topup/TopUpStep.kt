package topup

/** The dialog the credit-card top-up shows over its input: the finished top-up. */
enum class TopUpStep { CompleteTopUp }
