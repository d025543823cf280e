/*
 * Store-info request whose constructor flag selects the selectShopInfJoint path when true and the
 * selectShopInfoSelf path otherwise; each Bean is one store with its list of StoreInfo entries.
 */
package com.torrelia.ticketing.http.api

import java.util.ArrayList

import net.rentarex.PathProvider

class ManageStoreInfoApi(private val isJointly:Boolean) : PathProvider {
    override fun getPath(): String {
        return if (isJointly) "vrFinance/selectShopInfJoint"
       else "vrFinance/selectShopInfoSelf"
    }
   /**
    * id is private, so callers cannot read it, but because it is a constructor property it still
    * takes part in the generated equals, hashCode, toString and copy.
    */
   data class Bean(val name:String,val recordDate:String,
                   val businessStatus:String,private val id:String,
                   val item:ArrayList<StoreInfo>)

    data class StoreInfo(val name:String,
                         val totalPrice:String,
                         val recordDate:String,
                         val totalCount:String)
}
