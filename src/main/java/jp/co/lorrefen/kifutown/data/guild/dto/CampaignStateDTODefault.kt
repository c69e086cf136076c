/*
 * Supplies CampaignStateSerializer, typed only as Any, whenever this object is called as a
 * function.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import app.serializer.CampaignStateSerializer

object CampaignStateDTODefault : () -> Any {

    override fun invoke(): Any = CampaignStateSerializer
}
