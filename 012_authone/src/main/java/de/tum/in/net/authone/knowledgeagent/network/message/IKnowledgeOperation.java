package de.tum.in.net.authone.knowledgeagent.network.message;

import java.util.List;

/**
 * Interface for knowledge-related operations, as Get and Set.
 * 
 * @param <T> The specific type of request this operation contains.
 */
public interface IKnowledgeOperation<T> extends IOperation
{
    /**
     * @return All requests of this operation, or null if there is no such list,
     *         yet.
     */
    List<T> getChildren();

    /**
     * Sets the given list of children as requests for this operation.
     * 
     * @param children The requests
     */
    void setChildren(List<T> children);
}
