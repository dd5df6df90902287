package shop.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The cart's rows: image, name, price, quantity with − and +, remove, and "Out of stock" when the
 * server reported the product gone. A quantity change is written to the Room cart and then handed
 * to [onCartChanged] (item, false, position, quantity); remove hands on (item, true, position, 0)
 * and leaves the confirming and deleting to the cart screen.
 */
class CartAdapter(
    @JvmField val context: Context,
    val items: ArrayList<CartTableEntity>,
    @JvmField val onCartChanged: (CartTableEntity, Boolean, Int, Int) -> Unit,
) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_cart_product)
        val name: TextView = view.findViewById(R.id.tv_cart_product_name)
        val price: TextView = view.findViewById(R.id.tv_cart_product_price)
        @JvmField val quantityView: TextView = view.findViewById(R.id.tv_cart_quantity)
        val minus: View = view.findViewById(R.id.iv_cart_minus)
        val plus: View = view.findViewById(R.id.iv_cart_plus)
        val remove: View = view.findViewById(R.id.iv_cart_remove)
        val stock: TextView = view.findViewById(R.id.tv_cart_stock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_product, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.productNanme
        holder.quantityView.text = item.productQuantity
        refreshItem(item, holder)
        if (item.productImage.isNotEmpty()) Glide.with(context).load(item.productImage).into(holder.image)
        holder.minus.setOnClickListener(CartDecrementClickListener(item, holder, this, position))
        holder.remove.setOnClickListener(CartRemoveClickListener(this, item, position))
        holder.plus.setOnClickListener {
            // Sold-individually products stay at one, as the − side never goes below one.
            if (item.productSoldIndividually != "true") {
                val quantity = holder.quantityView.text.toString().toInt() + 1
                if (updateQuantity(item, quantity.toString())) {
                    holder.quantityView.text = quantity.toString()
                    refreshItem(items[position], holder)
                    onCartChanged(items[position], false, position, quantity)
                }
            }
        }
    }

    /** Shows the row's price and its stock flag. */
    fun refreshItem(item: CartTableEntity, holder: ViewHolder) {
        holder.price.text = item.productPrice
        holder.stock.visibility = if (item.status == "outofstock") View.VISIBLE else View.GONE
    }

    /** Writes the new quantity of [item]'s row to the Room cart; true once it is handed on. */
    fun updateQuantity(item: CartTableEntity, quantity: String): Boolean {
        val index = items.indexOfFirst { it.id == item.id }
        if (index < 0) return false
        val changed = items[index].copy(productQuantity = quantity)
        items[index] = changed
        val dao = AppDataBase.getAppDatabase(context)!!.roomDao()
        Completable.fromAction { dao.update(changed) }.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
        return true
    }
}
