package oms.mmc.repository.dto.model;

/** An empty block that a page puts before its first block to keep room above it; drawn as a block with nothing in it. */
public class PlaceholderAdBlockModel extends AdBlockModel {
}
