package jp.co.lorrefen.kifutown.data.guild.dto

/** Where a guild campaign stands for the user. */
enum class CampaignStateDTO { AwaitingStart, Recruiting, Entered, Closed }
