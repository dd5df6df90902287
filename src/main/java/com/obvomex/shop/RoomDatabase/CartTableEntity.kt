package com.obvomex.shop.RoomDatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the local cart: a product, or one variation of it, with the quantity chosen and the
 * product values the cart shows and sends on (prices, stock, rewards, type). Every value is kept as
 * the text the store gave; [productQuantity] is a whole number.
 */
@Entity
data class CartTableEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val productID: String,
    val productVariation: String,
    val productNanme: String,
    val productImage: String,
    val productPrice: String,
    val productSaleprice: String,
    val stockQuantity: String,
    val productManageStock: String,
    val productSoldIndividually: String,
    val productStatus: String,
    val productOnsale: String,
    val productQuantity: String,
    val productCategory: String,
    val productParent_id: String,
    val productRewards: String,
    val amsPriceToDisplay: String,
    val variationId: String,
    val status: String,
    val virtual: String,
    val _productType: String,
    val _amsDiscountPercentage: String,
    val regular_price: String,
    val _productRating: String,
    val _productDefault: String
)
