/*
 * Fetches the checkout field definitions once in onCreate, then builds one view per field into
 * ll_fields, section by section, and each view hands its answer to a FieldTextSetter for that
 * field. The loaded definitions stay in fields, and submit reads them back to check the required
 * answers and split them between address JSON and a meta_data array. Continue can be tapped before
 * the fields arrive, but submit does nothing until then. The prefs it writes, local_billing_data,
 * local_shipping_data and checkout_fields_answers, are what the shipping and payment steps read.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.widget.doAfterTextChanged
import app.shop.ui2.BooleanCheckListener
import app.shop.ui2.DataInputItemClickListener
import app.shop.ui2.FieldTextSetter
import app.shop.ui2.RadioSelectionListener
import app.shop.ui2.TouchDropdownListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomCheckoutField
import com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Checkout when the store runs the checkout field-editor plugin: the billing, shipping and
 * additional fields of `checkout-fields`, each drawn by its type (text, select, radio, checkbox,
 * multiselect with a search box). Continue checks the required ones, stores the billing and
 * shipping addresses as the normal checkout does and the other answers for the order's meta_data,
 * and opens the shipping method.
 */
class CustomerCustomCheckout : AppCompatActivity() {

    /** The billing or additional section's multiselect choices, filtered by its search box. */
    var adapter: ArrayAdapter<String>? = null
    /** The shipping section's multiselect choices, filtered by its search box. */
    var shippingAdapter: ArrayAdapter<String>? = null
    /**
     * Null until the request succeeds; submit checks it to ignore Continue taps made before the
     * fields have loaded.
     */
    private var fields: CustomerCheckoutFields? = null
    /**
     * Kept so onDestroy can dispose the request and stop showFields from running on a destroyed
     * activity.
     */
    private var fieldsRequest: Disposable? = null

    companion object {
        const val FIELD_ID: Int = 0

        /** The address keys of the Shipping model; other fields of a section go to meta_data. */
        private val ADDRESS_KEYS = listOf("first_name", "last_name", "company", "address_1", "address_2", "city",
            "postcode", "country", "state", "email", "phone")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_checkout)
        // The listener is set before the fields load, which is why submit has to guard against
        // fields being null.
        findViewById<Button>(R.id.btn_continue).setOnClickListener { submit() }
        // The request runs on the io scheduler and results come back on the main thread, because
        // showFields adds views. A failure only shows the error's message, and the form stays
        // empty.
        fieldsRequest = AmsServices().getCheckoutFields(NewSharedPreference.getInstance().getString(Constants.getCheckOutFieldApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showFields(it) }, { Toast.makeText(this, it.message, Toast.LENGTH_LONG).show() })
    }

    override fun onDestroy() {
        fieldsRequest?.dispose()
        super.onDestroy()
    }

    private fun showFields(checkoutFields: CustomerCheckoutFields) {
        fields = checkoutFields
        val container = findViewById<LinearLayout>(R.id.ll_fields)
        // Sections are drawn in the order billing, shipping, additional. A null or empty section
        // gets neither a heading nor views.
        listOf(R.string.billingAdd to checkoutFields.billing, R.string.shippingAdd to checkoutFields.shipping,
            R.string.additional_fields to checkoutFields.additional).forEach { (heading, section) ->
            if (section.isNullOrEmpty()) return@forEach
            container.addView(TextView(this).apply { setText(heading) })
            // Identity comparison tells which list is being drawn, so fieldView knows which
            // multiselect adapter and search listener to use. Each field's view spans the full
            // width.
            section.forEach { container.addView(fieldView(it, section === checkoutFields.shipping, section === checkoutFields.additional), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)) }
        }
    }

    /** The view that asks [field]; its answer goes to the field through FieldTextSetter. */
    private fun fieldView(field: CustomCheckoutField, shipping: Boolean, additional: Boolean): android.view.View {
        val answer = FieldTextSetter(field)
        // The choices shown are the option map's values, in its own order. A field without options
        // gets an empty list.
        val labels = field.options.orEmpty().values.toList()
        // Any type not matched below, including a null type, becomes a free-text EditText.
        return when (field.type) {
            "select" -> AutoCompleteTextView(this).apply {
                hint = field.label
                setAdapter(ArrayAdapter(context, R.layout.layout_item_dropdown, labels))
                onItemClickListener = DataInputItemClickListener(answer)
                setOnTouchListener(TouchDropdownListener(1, this))
            }
            "radio" -> LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { text = field.label })
                val group = RadioGroup(context)
                labels.forEach { group.addView(RadioButton(context).apply { text = it }) }
                group.setOnCheckedChangeListener(RadioSelectionListener(labels, answer))
                addView(group)
            }
            "checkbox" -> CheckBox(this).apply {
                text = field.label
                setOnCheckedChangeListener(BooleanCheckListener(answer))
            }
            "multiselect" -> LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { text = field.label })
                val list = ListView(context).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
                val search = SearchView(context)
                // Shipping multiselects go to shippingAdapter, while billing and additional ones
                // share adapter. With several multiselect fields, each property holds only the
                // most recently built one.
                if (shipping) {
                    shippingAdapter = CustomerCustomCheckoutShippingFontAdapter(this@CustomerCustomCheckout, Typeface.DEFAULT, labels)
                    list.adapter = shippingAdapter
                    search.setOnQueryTextListener(CustomerCustomCheckoutShippingSearchListener(this@CustomerCustomCheckout, list))
                } else if (additional) {
                    adapter = CustomerAdditionalFieldsFontAdapter(this@CustomerCustomCheckout, Typeface.DEFAULT, labels)
                    list.adapter = adapter
                    search.setOnQueryTextListener(CustomerAdditionalFieldsSearchListener(this@CustomerCustomCheckout, list))
                } else {
                    adapter = CustomerCustomCheckoutBillingFontAdapter(this@CustomerCustomCheckout, Typeface.DEFAULT, labels)
                    list.adapter = adapter
                    search.setOnQueryTextListener(CustomerCustomCheckoutBillingSearchListener(this@CustomerCustomCheckout, list))
                }
                // Every tap rebuilds the whole answer from all checked rows, in list order, joined
                // with ", ". For example, checking Blue then Red in a list ordered Red, Blue gives
                // "Red, Blue". Unchecking everything gives "".
                list.setOnItemClickListener { _, _, _, _ ->
                    answer((0 until list.count).filter { list.isItemChecked(it) }.joinToString(", ") { list.getItemAtPosition(it).toString() })
                }
                addView(search)
                addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            else -> EditText(this).apply {
                hint = field.label
                // Every edit passes the full current text, so clearing the box passes "".
                doAfterTextChanged { answer(it.toString()) }
            }
        }.apply { tag = field.name }
    }

    /**
     * Continue: the first required field without an answer is named in a toast. Otherwise the
     * billing and shipping sections' address fields (choices as their keys) become the checkout's
     * addresses, every other answer is kept for the order's meta_data, and the shipping method
     * opens.
     */
    private fun submit() {
        // Does nothing while the field definitions are still loading.
        val checkoutFields = fields ?: return
        // Checks run in the order billing, shipping, additional, so only the first missing field
        // in that order is named.
        val all = checkoutFields.billing.orEmpty() + checkoutFields.shipping.orEmpty() + checkoutFields.additional.orEmpty()
        // Only required == 1 counts as required. A null or empty userInput counts as unanswered.
        all.firstOrNull { it.required == 1 && it.userInput.isNullOrEmpty() }?.let {
            Toast.makeText(this, getString(R.string.required_field, it.label), Toast.LENGTH_LONG).show()
            return
        }
        val meta = JsonArray()
        val prefs = NewSharedPreference.getInstance()
        // For billing and shipping, the section prefix is dropped before the address-key test.
        // "billing_city" becomes "city" and goes into the address; "billing_vat" becomes "vat" and
        // goes to meta_data under its full name. A name without the prefix is tested whole.
        listOf("billing" to checkoutFields.billing, "shipping" to checkoutFields.shipping).forEach { (part, section) ->
            val address = JsonObject()
            section.orEmpty().filter { !it.userInput.isNullOrEmpty() }.forEach { field ->
                val key = field.name.orEmpty().removePrefix(part + "_")
                if (key in ADDRESS_KEYS) address.addProperty(key, answerOf(field)) else meta.add(metaOf(field))
            }
            // A section with no address answers is stored as "". The shipping and payment steps
            // then fall back to the billing address.
            prefs.putString("local_${part}_data", if (address.size() == 0) "" else address.toString())
        }
        // Answered additional fields always go to meta_data, keyed by their full name.
        checkoutFields.additional.orEmpty().filter { !it.userInput.isNullOrEmpty() }.forEach { meta.add(metaOf(it)) }
        // The payment step sends this array as the order's meta_data and clears it once the order
        // succeeds.
        prefs.putString("checkout_fields_answers", meta.toString())
        startActivity(Intent(this, CustomerShippingMethodsActivity::class.java))
    }

    /** The answer to send: a chosen option's key, else the answer as given. */
    private fun answerOf(field: CustomCheckoutField) =
        field.options?.entries?.firstOrNull { it.value == field.userInput }?.key ?: field.userInput

    /**
     * One meta_data entry. For example, a field named "billing_vat" answered "DE123" gives
     * {"key":"billing_vat","value":"DE123"}.
     */
    private fun metaOf(field: CustomCheckoutField) = JsonObject().apply {
        addProperty("key", field.name)
        addProperty("value", answerOf(field))
    }
}
