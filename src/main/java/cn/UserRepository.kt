package cn

/** The user's account on the app API: profile, address lookup, push binding and AID web-view URLs. */
interface UserRepository
