/*
 * Turns each message entry into a MIME type and a file state. type copies the message type, and
 * state is fed by a repository LiveData that the URL in the message data selects. The URL and its
 * source are kept so that a new URL swaps sources and a repeated one changes nothing.
 */
package com.fensanix.sdk.ui.chat.items.message.media;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.pojo.message.ChatMessage;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaItemState;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel;

/**
 * A message with a file: the message data is the file's URL, its type the file's MIME type. The
 * media repository says whether the file can be had.
 */
public class MediaItemViewModel extends MessageItemViewModel {
    public final MediaRepository mediaRepository;

    public final MediatorLiveData<MediaItemState> state = new MediatorLiveData<>();

    public final MediatorLiveData<String> type = new MediatorLiveData<>();

    private LiveData<MediaItemState> mediaSource;
    private String url;

    public MediaItemViewModel(AgentRepository agentRepository, MediaRepository mediaRepository) {
        super(agentRepository);
        this.mediaRepository = mediaRepository;
        type.addSource(_entry, entry -> type.setValue(entry.getMessage().getType()));
        state.addSource(_entry, entry -> observeMedia(entry.getMessage()));
    }

    private void observeMedia(ChatMessage message) {
        // An entry with the stored URL keeps the current source, so rebinding the same message
        // neither queries the repository again nor loses its state.
        if (message.getData().equals(url)) {
            return;
        }
        url = message.getData();
        // The old source is removed first, so a late update for the previous file cannot overwrite
        // the new file's state.
        if (mediaSource != null) {
            state.removeSource(mediaSource);
        }
        // The name passed is the last path segment, for example photo.jpg for a path ending in
        // /files/photo.jpg. With no segment, the whole URL is passed instead.
        String path = android.net.Uri.parse(url).getLastPathSegment();
        mediaSource = mediaRepository.getMediaItemState(url, path != null ? path : url);
        state.addSource(mediaSource, state::setValue);
    }
}
