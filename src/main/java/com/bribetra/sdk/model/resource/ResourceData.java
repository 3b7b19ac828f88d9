/*
 * A final class with no fields or methods; its instances carry no data.
 */
package com.bribetra.sdk.model.resource;

public final class ResourceData {
}
