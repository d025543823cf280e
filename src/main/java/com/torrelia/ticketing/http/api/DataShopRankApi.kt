package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class DataShopRankApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectDataShopRankingV2"
    }

    var type: String? = null
    var currentTime: String? = null

    class Bean(val list: ArrayList<RankBean>, val allPrice: String)
    data class RankBean(
            val allPrice: String,
            val allCount: String,
            val name: String,
            val salePrice: String,
            val num: String,
            val shopMemeberCount: String,
            val rank: Int,
            val sid:String
    ){
        fun tkOnly(): String {
            // A difference of two counts, e.g. "10" minus "3" gives "7.0"; any unparsable operand,
            // an empty string included, yields "0".
            return try {
                (allCount.toDouble()-tkCount.toDouble()).toString()
            } catch (e: Exception) {
                "0"
            }
        }
        fun net(): String {
            // Net amount, e.g. "100" minus "30" gives "70.0", and it falls back to "0" on
            // unparsable input.
            return try {
                (allPrice.toDouble()-rechargePrice.toDouble()).toString()
            } catch (e: Exception) {
                "0"
            }
        }


        fun tkNum(): String {
            return try {
                // Normalises the count, so "12" becomes "12.0"; a blank or non-numeric value
                // yields "0".
                allCount.toDouble().toString()
            } catch (e: Exception) {
                "0"
            }
        }

        fun netTkOnly(): String {
            return try {
                (allCount.toDouble() - tkCount.toDouble()).toString()
            } catch (e: Exception) {
                "0"
            }
        }

        /**
         * Declared in the body rather than the constructor, so tkCount, tkMember and rechargePrice
         * are left out of equals, hashCode, toString and copy.
         */
        val tkCount: String=""

        fun netTkNum(): String {
            return try {
                (allCount.toDouble() - tkCount.toDouble()).toString()
            } catch (e: Exception) {
                "0"
            }
        }


        fun rechargeOnly(): String {
            return try {
                (allCount.toDouble() - tkCount.toDouble()).toString()
            } catch (e: Exception) {
                "0"
            }
        }

        fun rechargePriceAndTkMember(): String {
            // A sum, e.g. "5" plus "2.5" gives "7.5"; a failed parse yields "0".
            return try {
                (rechargePrice.toDouble() + tkMember.toDouble()).toString()
            } catch (e: Exception) {
                "0"
            }
        }

        val tkMember: String=""
        val rechargePrice: String=""
    }
}
