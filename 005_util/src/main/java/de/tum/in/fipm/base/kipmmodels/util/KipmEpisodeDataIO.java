package de.tum.in.fipm.base.kipmmodels.util;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.ContextDataIO;
import de.tum.in.fipm.base.data.game.GameDataException;

import java.util.Collection;

/**
 * Interface for IO of context data.
 *
 * <p><code>
 * KipmEpisodeDataIO</code> implementations manage reading IO operations for <code>ContextData</code> objects.
 * Only the <code>save</code> and <code>delete</code> methods support writing operations.
 */
public interface KipmEpisodeDataIO<T extends ContextData> extends ContextDataIO<T> {

    /**
     * Reads the context stub for the given name and class.
     *
     * <p>
     * The stub can be used to check whether the detailed data is already present.
     *
     * @param contextClass class of the context
     * @param name         name of the context
     *
     * @return context stub
     *
     * @throws GameDataException  on an I/O error
     */
    T readContextStub(Class<? extends T> contextClass, String name)
            throws GameDataException;

    /**
     * Saves the context if possible.
     *
     * @param data      context to be saved
     * @param overwrite overwrite flag
     *
     * @throws GameDataException  on an I/O error
     */
    <S extends T> boolean saveContext(S data, boolean overwrite) throws GameDataException;

    /**
     * Deletes the context if possible.
     *
     * @param data      context to be deleted
     *
     * @throws GameDataException  on an I/O error
     */
    <S extends T> boolean deleteContext(S data) throws GameDataException;

    /**
     * Gets the names of all available contexts of the class.
     *
     * @param contextClass class of contexts to fetch
     *
     * @return context names
     *
     * @throws GameDataException  on an I/O error
     */
    Collection<String> getContextNames(Class<? extends T> contextClass)
            throws GameDataException;

    /**
     * Reads the detailed context data.
     *
     * @param data current (stub) data object
     * @param name details to be read (optional)
     *
     * @return details
     *
     * @throws GameDataException on an I/O error
     */
    Object readDetails(T data, String name) throws GameDataException;
}
