package internal.support;

/**
 * Constructed by Origin; none of its members are called yet.
 */
public class ImageProxyFactory
{
}
