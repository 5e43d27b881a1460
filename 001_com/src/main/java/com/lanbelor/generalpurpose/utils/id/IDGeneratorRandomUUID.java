package com.lanbelor.generalpurpose.utils.id;

import java.util.UUID;

/**
 * Generates identifiers from the prefix and a random UUID.
 *
 */
public class IDGeneratorRandomUUID extends IDGenerator
{

    public IDGeneratorRandomUUID()
    {
    }

    public IDGeneratorRandomUUID(String ident)
    {
        super(ident);
    }

    @Override
    public String generate()
    {
        return prefix() + UUID.randomUUID();
    }
}
