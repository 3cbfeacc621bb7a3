package de.tum.in.i22.uc.cm.datatypes;

/**
 * Stand-in for the status type of the policy information point's host framework (not in the
 * project, served by no registry): the handlers only name the type as their result.
 */
public interface IStatus {
}
