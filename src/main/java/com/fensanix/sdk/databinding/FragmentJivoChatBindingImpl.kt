/*
 * Binds the chat fragment's layout to a JivoChatViewModel and a JivoChatFragment. It tracks
 * pending work as bits in mDirtyFlags, which are set by setViewModel, invalidateAll and LiveData
 * change callbacks. executeBindings takes a snapshot of those bits, clears them under a lock and
 * then refreshes only the views whose bits are set. It also subscribes to the seven view-model
 * LiveData fields through updateLiveDataRegistration, so later value changes come back through
 * onFieldChange as new dirty bits. Clicks on the three buttons go to _internalCallbackOnClick,
 * which either starts the socket service with a reconnect action or calls attach or send on the
 * fragment.
 */
package com.fensanix.sdk.databinding

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.fensanix.sdk.BR
import com.fensanix.sdk.generated.callback.OnClickListener
import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.agent.AgentStatus
import com.fensanix.sdk.model.pojo.agent.isBot
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.support.extensions.cutName
import com.fensanix.sdk.support.extensions.dp
import com.fensanix.sdk.ui.chat.JivoChatFragment
import com.fensanix.sdk.ui.chat.JivoChatViewModel
import ru.syrolia.R

/**
 * Each slot of os holds the view that mapBindings found for that index, and the slots are cast to
 * the view types the base binding expects; a wrong type at any slot throws ClassCastException
 * during construction.
 */
class FragmentJivoChatBindingImpl private constructor(
  view: View,
  os: Array<Any?>
) : FragmentJivoChatBinding(view,
  (os[7] as AppCompatImageButton),
  (os[11] as AppCompatTextView),
  (os[14] as CircularProgressIndicator),
  (os[5] as TextView),
  (os[12] as CardView),
  (os[13] as TextView),
  (os[0] as ConstraintLayout),
  (os[6] as LinearLayoutCompat),
  (os[8] as TextInputEditText),
  (os[3] as RecyclerView),
  (os[9] as MaterialButton),
  (os[2] as MaterialToolbar)), OnClickListener.Listener {

  /**
   * mapBindings fills a 15-slot array from the view tree; sViewsWithIds supplies slots 10 to 14 by
   * view id.
   */
  constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 15, sViewsWithIds))

  // Bits 0x1..0x40: view model LiveData fields, 0x200: initial binding of listeners
  @JvmField
  var mDirtyFlags: Long = -1L

  /**
   * Panel shown while the chat is unavailable; its visibility is always the opposite of the chat
   * list and controls.
   */
  @JvmField
  val mboundView1: LinearLayoutCompat

  /**
   * Text line showing which agents are typing.
   */
  @JvmField
  val mboundView4: AppCompatTextView

  /**
   * The number given to each listener is the sourceId later passed to _internalCallbackOnClick: 1
   * retries the connection, 2 attaches, 3 sends.
   */
  @JvmField
  val mCallback2: OnClickListener

  @JvmField
  val mCallback3: OnClickListener

  @JvmField
  val mCallback1: OnClickListener

  init {
    // Tags are cleared on every bound view, and the root is tagged with this binding so that it
    // can be looked up from the view.
    attachBtn.setTag(null)
    connectionRetry.setTag(null)
    content.setTag(null)
    controls.setTag(null)
    inputText.setTag(null)
    mboundView1 = os[1] as LinearLayoutCompat
    mboundView1.setTag(null)
    mboundView4 = os[4] as AppCompatTextView
    mboundView4.setTag(null)
    recyclerView.setTag(null)
    sendBtn.setTag(null)
    toolbar.setTag(null)
    view.setTag(R.id.dataBinding, this)
    // listeners
    mCallback2 = OnClickListener(this, 2)
    mCallback3 = OnClickListener(this, 3)
    mCallback1 = OnClickListener(this, 1)
    // The constructor sets the flags to 0x200 in place of the all-ones start value. Because 0x200
    // is part of every section mask in executeBindings, the first pass sets the listeners and also
    // refreshes every view.
    synchronized(this) {
        mDirtyFlags = 0x200L
    }
    requestRebind()
  }

  /**
   * With a null view model or fragment the click does nothing. Action 1 sends the reconnect action
   * to JivoWebSocketService through startService on the application context.
   */
  override fun _internalCallbackOnClick(sourceId: Int) {
    when (sourceId) {
      1 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          // Ask the socket service to reconnect
          val appContext = viewModel.sdkContext.appContext
          val intent = Intent(appContext, JivoWebSocketService::class.java)
          intent.setAction("com.fensanix.sdk.socket.JivoWebSocketService.ACTION_RECONNECT")
          appContext.startService(intent)
        }
      }
      2 -> {
        val fragment = mFragment
        if (fragment != null) {
          fragment.attach()
        }
      }
      3 -> {
        val fragment = mFragment
        if (fragment != null) {
          fragment.send()
        }
      }
    }
  }

  /**
   * Resetting to 0x200 makes the next pass redo every section, since each section mask contains
   * that bit.
   */
  override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x200L
    }
    requestRebind()
  }

  /**
   * Returns false for ids this layout does not declare, so the caller can tell the variable was
   * not taken; a value of the wrong type throws ClassCastException.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    when (variableId) {
      BR.viewModel -> setViewModel(variable as JivoChatViewModel?)
      BR.fragment -> setFragment(variable as JivoChatFragment?)
      else -> return false
    }
    return true
  }

  /**
   * Bit 0x100 is in every section mask, so a new or null view model makes the next pass
   * re-register all seven LiveData fields against it and refresh every view.
   */
  fun setViewModel(viewModel: JivoChatViewModel?) {
    mViewModel = viewModel
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x100L
    }
    requestRebind()
  }

  /** The fragment is read only when a click happens, so setting it needs no rebind. */
  fun setFragment(fragment: JivoChatFragment?) {
    mFragment = fragment
  }

  /**
   * Any set bit, including the initial 0x200, counts as pending.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true
        }
    }
    return false
  }

  // fieldId 0 stands for "all fields changed"
  override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
    when (localFieldId) {
        0 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
            return false
        }
        1 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
            return false
        }
        2 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
            return false
        }
        3 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
            return false
        }
        4 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
            return false
        }
        5 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
            return false
        }
        6 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
            return false
        }
    }
    return false
  }

  override fun executeBindings() {
    // The flags are read and cleared in one locked step, so a change that arrives while views are
    // updating sets fresh bits for another pass and is not lost.
    var dirtyFlags: Long = synchronized(this) {
        val flags = mDirtyFlags
        mDirtyFlags = 0L
        flags
    }
    val viewModel = mViewModel
    var agents: List<Agent>? = null
    var isSendEnabled = false
    var attachVisibility = 0
    var isCanInputText = false
    var isCanAttach = false
    var agentsTyping: List<Agent>? = null
    var unavailableVisibility = 0
    var chatVisibility = 0
    // 0x37f covers the LiveData bits 0x1 to 0x40 plus 0x100 and 0x200. Each section below tests
    // its own bit together with 0x300, so a view-model change or a full rebind reaches every
    // section.
    if (dirtyFlags and 0x37fL != 0L) {
      // viewModel.agents.value
      if (dirtyFlags and 0x301L != 0L) {
        val viewModelAgents = viewModel?.agents
        updateLiveDataRegistration(0, viewModelAgents)
        agents = viewModelAgents?.value
      }
      // viewModel.canSend.value
      if (dirtyFlags and 0x302L != 0L) {
        val viewModelCanSend = viewModel?.canSend
        updateLiveDataRegistration(1, viewModelCanSend)
        // safeUnbox turns a null LiveData value into false, so a missing value disables sending.
        isSendEnabled = ViewDataBinding.safeUnbox(viewModelCanSend?.value)
      }
      // viewModel.canUploadFile.value
      if (dirtyFlags and 0x304L != 0L) {
        val viewModelCanUploadFile = viewModel?.canUploadFile
        updateLiveDataRegistration(2, viewModelCanUploadFile)
        val isUploadEnabled = ViewDataBinding.safeUnbox(viewModelCanUploadFile?.value)
        if ((dirtyFlags and 0x304L) != 0L) {
            dirtyFlags = dirtyFlags or (if (isUploadEnabled) 0x8000L else 0x4000L)
        }
        // GONE frees the attach button's space, while the availability views below use INVISIBLE
        // and keep their layout.
        attachVisibility = if (isUploadEnabled) View.VISIBLE else View.GONE
      }
      // viewModel.canInputText.value
      if (dirtyFlags and 0x308L != 0L) {
        val viewModelCanInputText = viewModel?.canInputText
        updateLiveDataRegistration(3, viewModelCanInputText)
        isCanInputText = ViewDataBinding.safeUnbox(viewModelCanInputText?.value)
      }
      // viewModel.canAttach.value
      if (dirtyFlags and 0x310L != 0L) {
        val viewModelCanAttach = viewModel?.canAttach
        updateLiveDataRegistration(4, viewModelCanAttach)
        isCanAttach = ViewDataBinding.safeUnbox(viewModelCanAttach?.value)
      }
      // viewModel.agentsTyping.value
      if (dirtyFlags and 0x320L != 0L) {
        val viewModelAgentsTyping = viewModel?.agentsTyping
        updateLiveDataRegistration(5, viewModelAgentsTyping)
        agentsTyping = viewModelAgentsTyping?.value
      }
      // viewModel.isUnavailable.value
      if (dirtyFlags and 0x340L != 0L) {
        val viewModelIsUnavailable = viewModel?.isUnavailable
        updateLiveDataRegistration(6, viewModelIsUnavailable)
        val isUnavailable = ViewDataBinding.safeUnbox(viewModelIsUnavailable?.value)
        if ((dirtyFlags and 0x340L) != 0L) {
            dirtyFlags = dirtyFlags or (if (isUnavailable) 0x2800L else 0x1400L)
        }
        // The unavailable panel and the chat views always take opposite states: when unavailable
        // is true the panel is VISIBLE and the list and controls are INVISIBLE.
        unavailableVisibility = if (isUnavailable) View.VISIBLE else View.INVISIBLE
        chatVisibility = if (isUnavailable) View.INVISIBLE else View.VISIBLE
      }
    }
    // From here each view is written only when its own source bit is dirty, so a single LiveData
    // change touches only its views.
    if (dirtyFlags and 0x310L != 0L) {
      attachBtn.setEnabled(isCanAttach)
    }
    if (dirtyFlags and 0x200L != 0L) {
      attachBtn.setOnClickListener(mCallback2)
      connectionRetry.setOnClickListener(mCallback1)
      sendBtn.setOnClickListener(mCallback3)
    }
    if (dirtyFlags and 0x304L != 0L) {
      attachBtn.setVisibility(attachVisibility)
    }
    if (dirtyFlags and 0x340L != 0L) {
      controls.setVisibility(chatVisibility)
      mboundView1.setVisibility(unavailableVisibility)
      recyclerView.setVisibility(chatVisibility)
    }
    if (dirtyFlags and 0x308L != 0L) {
      val inputText = this.inputText
      // The hint tracks canInputText: the message placeholder when input is allowed, and the
      // contact-info status text when it is not.
      inputText.setHint(inputText.getContext().getString(
          if (isCanInputText) R.string.input_message_placeholder else R.string.chat_input_status_contact_info))
      inputText.setEnabled(isCanInputText)
    }
    if (dirtyFlags and 0x320L != 0L) {
        // A null or empty list hides the line without clearing its old text.
        val agentsTypingNonNullAndNonEmpty = agentsTyping != null && !agentsTyping.isEmpty()
        mboundView4.setVisibility(if (agentsTypingNonNullAndNonEmpty) View.VISIBLE else View.INVISIBLE)
        if (agentsTyping != null && !agentsTyping.isEmpty()) {
            val context = mboundView4.getContext()
            val agentsTypingCount = agentsTyping.size
            mboundView4.setText(
                when (agentsTypingCount) {
                    // One agent is shown by full name. Two agents are shown with cutName on both.
                    // Three or more show the first two cut names plus the rest as a count: five
                    // typing agents give a count of 3.
                    1 -> context.getString(R.string.chat_system_one_agent_typing, agentsTyping[0].name)
                    2 -> context.getString(R.string.chat_system_two_agents_typing,
                        cutName(agentsTyping[0].name),
                        cutName(agentsTyping[1].name))
                    else -> context.getString(R.string.chat_system_few_agents_typing,
                        cutName(agentsTyping[0].name),
                        cutName(agentsTyping[1].name),
                        agentsTyping.size - 2)
                }
            )
        }
    }
    if (dirtyFlags and 0x302L != 0L) {
      sendBtn.setEnabled(isSendEnabled)
    }
    // The toolbar block runs when the agents list or the whole view model changes. It starts from
    // the themed defaults and then overrides them with the online agents.
    if (dirtyFlags and 0x301L != 0L) {
        val toolbar = this.toolbar
        val context = toolbar.getContext()
        // Indices 0 to 3 follow the attribute order of the JivoSDKToolbar styleable. The typed
        // array is recycled only after all four reads, and missing values fall back to the
        // placeholder strings and the default logo drawable.
        val typedArray = context.getTheme()
            .obtainStyledAttributes(R.style.Widget_JivoSDK_Toolbar, com.fensanix.sdk.R.styleable.JivoSDKToolbar)
        var logo: Drawable? = typedArray.getDrawable(1)
        if (logo == null) {
            logo = ContextCompat.getDrawable(context, R.drawable.jivo_sdk_vic_logo)
        }
        val isLogoHidden = typedArray.getBoolean(0, false)
        var toolbarTitle: String = typedArray.getString(3) ?: context.getString(R.string.chat_title_placeholder)
        val toolbarSubtitle: String = typedArray.getString(2) ?: context.getString(R.string.chat_subtitle_placeholder)
        typedArray.recycle()

        // Agents that are online in chat
        val agentsToolbar = ArrayList<Agent>()
        // agents must be non-null at this point, because the !! operator throws
        // NullPointerException otherwise.
        for (agent in agents!!) {
            // Only agents that are online in the chat and whose status is not Offline appear in
            // the toolbar.
            if (agent.hasOnlineInChat && agent.status !is AgentStatus.Offline) {
                agentsToolbar.add(agent)
            }
        }
        if (!agentsToolbar.isEmpty()) {
            if (agentsToolbar.size == 1) {
                toolbarTitle = agentsToolbar[0].name
            } else {
                // Several agents are joined by their first word only: "Anna Smith" and "Oleg
                // Ivanov" give "Anna, Oleg". A single agent keeps the full name.
                val sbAgents = SpannableStringBuilder()
                agentsToolbar.forEachIndexed { i, agent ->
                    sbAgents.append(agent.name.split(" ").first())
                    if (i < agentsToolbar.size - 1) {
                        sbAgents.append(", ")
                    }
                }
                toolbarTitle = sbAgents.toString()
            }
        }
        toolbar.setTitle(toolbarTitle)
        toolbar.setSubtitle(toolbarSubtitle)

        // With no online agents, the themed logo is loaded as a 40 dp circle. With one agent, the
        // agent's photo is loaded, with an empty-avatar placeholder and a bot or empty-avatar
        // error image. With several agents, the logo is cleared.
        if (!isLogoHidden) {
            val imageLoader = Coil.imageLoader(context)
            val imageRequest = ImageRequest.Builder(toolbar.getContext())
            if (agentsToolbar.isEmpty()) {
                imageRequest.data(logo)
                    .size(40.dp)
                    .transformations(CircleCropTransformation())
                    .target { toolbar.logo = it }
            } else if (agentsToolbar.size == 1) {
                imageRequest.data(agentsToolbar[0].photo)
                    .placeholder(R.drawable.jivo_sdk_vic_avatar_empty)
                    .error(if (agentsToolbar[0].isBot()) R.drawable.jivo_sdk_ic_avatar_bot else R.drawable.jivo_sdk_vic_avatar_empty)
                    .size(40.dp)
                    .transformations(CircleCropTransformation())
                    .target(
                        onStart = { toolbar.logo = it },
                        onError = { toolbar.logo = it },
                        onSuccess = { toolbar.logo = it }
                    )
            } else if (agentsToolbar.size > 1) {
                toolbar.setLogo(null)
            }
            imageLoader.enqueue(imageRequest.build())
        } else {
            toolbar.setLogo(null)
        }
    }
  }

  /**
   * Maps view ids to array slots 10 to 14 for views that carry no bindings but are still exposed
   * or mapped, so mapBindings can place them by id.
   */
  companion object {
    @JvmField
    val sViewsWithIds = SparseIntArray()

    init {
      sViewsWithIds.put(R.id.appbar, 10)
      sViewsWithIds.put(R.id.banner, 11)
      sViewsWithIds.put(R.id.connectionState, 12)
      sViewsWithIds.put(R.id.connectionStateName, 13)
      sViewsWithIds.put(R.id.connectingView, 14)
    }
  }
}
