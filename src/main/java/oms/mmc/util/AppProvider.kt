package oms.mmc.util

/**
 * Marks the application that provides the maker's libraries with the app's hooks (its login listener, its
 * bottom layouts).
 */
interface AppProvider
