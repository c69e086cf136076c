package jp.co.lorrefen.kifutown.data.config.dto

/** The identity documents that KYC accepts; UNKNOWN stands for any the app does not know. */
enum class KycDocumentTypeDTO { DRIVERS_LICENSE, MY_NUMBER_CARD, RESIDENCE_CARD, PASSPORT, UNKNOWN }
