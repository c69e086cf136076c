package jp.co.lorrefen.kifutown.data.common.dto

/** The colour of a status bar that a reply asks for; read by StatusBarStyleSerializer. */
enum class StatusBarStyleDTO { Gray, LightGray }
