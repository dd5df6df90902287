/*
 * Exposes its ApiInterface as api for the coupon check call.
 */
package app.repository

import app.api.ApiInterface
import app.shop.ui.BaseRepository

class ApplyCouponRepository(val api: ApiInterface) : BaseRepository(){

}
