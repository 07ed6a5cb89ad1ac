/*
 * Holds the settings used to build a page: an id, a mutable extras map, and four callbacks, each
 * of which returns its input event unchanged by default. It also holds a suspend event handler
 * that does nothing by default. Subclasses implement build to produce the page from this state.
 * Set id before reading it, because the getter throws while it is unset.
 */
package com.galraria.pelvano.foundation.pages

import com.galraria.pelvano.foundation.events.Event

public abstract class PageBuilder<T: Page>{
    private var _id: String? = null
    private var _extras: MutableMap<String, Any> = mutableMapOf()
    private var _onLoaded: T.(Loaded) -> Event = { loaded ->
        loaded
    }
    private var _onInitialized: T.(Initialized) -> Event = { initialized ->
        initialized
    }
    private var _onPageError: T.(PageError) -> Event = { pageError ->
        pageError
    }
    private var _onUnLoaded: T.(UnLoaded) -> Event = { unLoaded ->
        unLoaded
    }

    private var _onEvent: suspend (T, Event) -> Unit = { _,_ ->
        // Blank on purpose
    }

    /**
     * The type is nullable so the id can be cleared by assigning null, but reading it never yields
     * null: an unset or cleared id throws IllegalStateException.
     */
    public var id: String?
        get(){
           return _id ?: throw IllegalStateException("ID has not been set on this builder.")
        }
        set(value) {
            _id = value
        }

    public var onLoaded: T.(Loaded) -> Event
        get() = _onLoaded
        set(value) {
            _onLoaded = value
        }

    public var onInitialized: T.(Initialized) -> Event
        get() = _onInitialized
        set(value) {
            _onInitialized = value
        }

    public var onPageError: T.(PageError) -> Event
        get() = _onPageError
        set(value) {
            _onPageError = value
        }

    public var onUnLoaded: T.(UnLoaded) -> Event
        get() = _onUnLoaded
        set(value) {
            _onUnLoaded = value
        }

    public var extras: MutableMap<String, Any>
        get() = _extras
        set(value) {
            _extras = value
        }

    public var onEvent: suspend (T, Event) -> Unit
        get() = _onEvent
        set(value) {
            _onEvent = value
        }

    public abstract fun build(): Page

}
