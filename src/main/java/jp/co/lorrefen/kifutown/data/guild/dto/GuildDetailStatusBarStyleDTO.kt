package jp.co.lorrefen.kifutown.data.guild.dto

import androidx.compose.ui.graphics.Color

/** Look of the status bar on top of a guild page. */
enum class GuildDetailStatusBarStyleDTO(val backgroundColor: Color, val textColor: Color) {
    Red(Color(0xFFE53935), Color.White),
    Blue(Color(0xFF1E88E5), Color.White),
    Gray(Color(0xFFBDBDBD), Color.Black),
}
