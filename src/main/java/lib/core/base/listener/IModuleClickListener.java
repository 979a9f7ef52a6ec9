package lib.core.base.listener;

/** Marks a page that shows module lists. */
public interface IModuleClickListener {
}
