package jp.co.lorrefen.kifutown.data.guild.dto

/** The kind of a guild campaign's prize, as the server names it; a name the app does not know reads as Unknown. */
enum class GuildDetailPrizeTypeDTO { Unknown }
