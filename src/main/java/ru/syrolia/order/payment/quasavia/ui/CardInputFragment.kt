/*
 * Collects a bank card's number, expiry date and CVV, validates them as the user types, and passes
 * an encrypted form of them to the payment screen. Input masks format the fields, and text and
 * focus listeners decide when each field shows its error. The pay button re-checks all three
 * fields, builds a cryptogram from the raw texts and calls PaymentFragment.onPayWithCardData along
 * with the store-card checkbox state. The payButtonClicked flag keeps a second submission from
 * starting while one is under way.
 */
package ru.syrolia.order.payment.quasavia.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dravolix.fragment.BaseBindingFragment
import dravolix.fragment.FragmentBuilder
import dravolix.ui.ViewUtils

import ru.quasavia.sdk.card.Card
import ru.quasavia.sdk.card.CardType
import ru.quasavia.sdk.util.TextWatcherAdapter
import ru.quasavia.sdk.util.hideKeyboard
import ru.syrolia.R
import ru.syrolia.databinding.QuasaviaCardInputFragmentBinding
import ru.syrolia.order.payment.quasavia.FactoryPaymentData
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher

class CardInputFragment : BaseBindingFragment<QuasaviaCardInputFragmentBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(amount: Int): CardInputFragment {
            return FragmentBuilder.create(CardInputFragment::class.java)
                .argInt("amount", amount)
                .build() as CardInputFragment
        }
    }

    /**
     * The mask holds 19 digit slots in groups of 4, 4, 4, 4 and 3. It also stops input once every
     * slot is filled. Being lazy, it is built on the first installOn call.
     */
    private val cardNumberFormatWatcher: DescriptorFormatWatcher by lazy {
        MaskDescriptor.ofRawMask("____ ____ ____ ____ ___").apply {
            setTerminated(true)
            setForbidInputWhenFilled(true)
        }.let { DescriptorFormatWatcher(UnderscoreDigitSlotsParser(), it) }
    }
    /**
     * Two month digits and two year digits around a slash, giving five characters when filled.
     */
    private val cardExpFormatWatcher: DescriptorFormatWatcher by lazy {
        MaskDescriptor.ofRawMask("__/__").apply {
            setTerminated(true)
            setForbidInputWhenFilled(true)
        }.let { DescriptorFormatWatcher(UnderscoreDigitSlotsParser(), it) }
    }

    /**
     * Set once a submission starts and cleared only when building or sending the cryptogram
     * throws.
     */
    private var payButtonClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = createView(inflater, QuasaviaCardInputFragmentBinding::inflate)!!

        binding.apply {
            title.sheetTitle.apply { setText(R.string.cpsdk_text_card_title) }

            cardNumberFormatWatcher.installOn(editCardNumber)
            cardExpFormatWatcher.installOn(editCardExp)

            editCardNumber.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Removes the spaces the mask inserts, so validation and the CVV checks see
                    // only digits.
                    val cardNumber = s.toString().replace(" ", "")

                    if (Card.isValidNumber(cardNumber)) {
                        errorMode(false, tilCardNumber)
                    } else {
                        // An invalid number is flagged only when it is full length. "4111 1111"
                        // stays quiet, but 19 digits that fail the check show the error.
                        val showError = cardNumber.length == 19
                        errorMode(showError, tilCardNumber)
                    }

                    // Для карт Humo и UzCard поле CVV очищается и скрывается
                    val isVisible = !Card.isHumoCard(cardNumber) && !Card.isUzcardCard(cardNumber)
                    if (!isVisible) editCardCvv.setText("")
                    tilCardCvv.isVisible = isVisible

                    updatePaymentSystemIcon(cardNumber)
                }
            })
            // On losing focus, any invalid number is flagged even if it is short. The raw masked
            // text, spaces included, is passed here.
            editCardNumber.setOnFocusChangeListener { _, hasFocus ->
                val showError = !hasFocus && !Card.isValidNumber(editCardNumber.text.toString())
                errorMode(showError, tilCardNumber)
            }

            editCardExp.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    val exp = s.toString()

                    if (Card.isValidExpDate(exp)) {
                        errorMode(false, tilCardExp)
                    } else {
                        // The error appears only once "MM/YY" is complete, for example "13/25" at
                        // five characters.
                        val showError = exp.length == 5
                        errorMode(showError, tilCardExp)
                    }
                }
            })
            editCardExp.setOnFocusChangeListener { _, hasFocus ->
                val showError = !hasFocus && !Card.isValidExpDate(
                    editCardExp.text.toString()
                )
                errorMode(showError, tilCardExp)
            }

            editCardCvv.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Every edit clears the CVV error. It comes back only through the focus
                    // listener.
                    errorMode(false, tilCardCvv)

                    // The CVV is judged against the current card number. Once it passes, the
                    // keyboard is hidden.
                    if (Card.isValidCvv("${editCardNumber.text}", "$s")) {
                        requireActivity().hideKeyboard()
                    }
                }
            })
            editCardCvv.setOnFocusChangeListener { _, hasFocus ->
                val showError = !hasFocus && !Card.isValidCvv(
                    editCardNumber.text.toString(),
                    editCardCvv.text.toString()
                )
                errorMode(showError, tilCardCvv)
            }

            buttonPay.setOnClickListener { onPayClick() }

            val amount = arguments?.getInt("amount")
            // Throws if the amount argument is missing, which newInstance prevents.
            RenderUtils.renderPayButtonTitle(amount!!, buttonPay, resources)
            updatePaymentSystemIcon("")
            // Runs only on first creation, not after a restore. Posting waits until the view is
            // attached before focusing and opening the keyboard.
            if (savedInstanceState == null) root.post {
                editCardNumber.requestFocus()
                KeyboardUtils.show(this@CardInputFragment)
            }
        }
        return binding.root
    }

    private fun errorMode(isErrorMode: Boolean, editLayout: TextInputLayout) {
        if (isErrorMode) {
            try {
                editLayout.error = "Ошибка заполнения поля"
                // When the layout has exactly two children, the second one is hidden after the
                // error is set. Any failure is reported to Crashlytics instead of being thrown.
                if (editLayout.childCount == 2) editLayout.getChildAt(1).visibility = View.GONE
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            editLayout.error = null
        }
    }

    /**
     * All three checks run on every call. The card number is read once and reused for the CVV
     * check.
     */
    private fun isValid(): Boolean {
        val cardNumber = binding().editCardNumber.text.toString()
        val validNumber = Card.isValidNumber(cardNumber)
        val validExpDate = Card.isValidExpDate(binding().editCardExp.text.toString())
        val validCvv = Card.isValidCvv(cardNumber, binding().editCardCvv.text.toString())
        return validNumber && validExpDate && validCvv
    }

    private fun onPayClick() {
        // Ignores taps while a submission is in progress.
        if (payButtonClicked) return

        if (!isValid()) {
            showValidateError()
            return
        }

        // The flag is set before any work starts, so a tap during cryptogram creation is ignored.
        payButtonClicked = true
        KeyboardUtils.hide(this)

        try {
            val cardNumber = ViewUtils.text(binding().editCardNumber)
            val cardExpDate = ViewUtils.text(binding().editCardExp)
            val cardCVV = ViewUtils.text(binding().editCardCvv)
            val cryptogram = FactoryPaymentData.cryptogram(cardNumber, cardExpDate, cardCVV)

            getInstance(PaymentFragment::class.java)
                .onPayWithCardData(cryptogram, binding().storeCard.isChecked)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            showValidateError()

            // Unlocks the button so the user can retry after fixing the data.
            payButtonClicked = false
        }
    }

    private fun showValidateError() {
        toast(R.string.wrong_card_data)
    }

    private fun updatePaymentSystemIcon(cardNumber: String) {
        // When the card type has no icon, resource 0 is passed, which leaves the view without an
        // image.
        binding().icPs.setImageResource(CardType.getType(cardNumber).iconRes ?: 0)
    }

}
