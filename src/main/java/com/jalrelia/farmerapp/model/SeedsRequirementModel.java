/*
 * Holds a seed requirement's name and variety, a required quantity, and two further text values,
 * RequiredIn and RequiredSentOn, as package-private strings. The accessors store and return each
 * one unchanged.
 */
package com.jalrelia.farmerapp.model;

public class SeedsRequirementModel
{
    String Name;
    String Variety;
    /**
     * RequiredQty is text with no numeric check, so "5" and "five" are both kept as given.
     */
    String RequiredQty;
    String RequiredIn;
    String RequiredSentOn;

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getVariety()
    {
        return Variety;
    }

    public void setVariety(String variety)
    {
        Variety = variety;
    }

    public String getRequiredQty()
    {
        return RequiredQty;
    }

    public void setRequiredQty(String requiredQty)
    {
        RequiredQty = requiredQty;
    }

    public String getRequiredIn()
    {
        return RequiredIn;
    }

    public void setRequiredIn(String requiredIn)
    {
        RequiredIn = requiredIn;
    }

    public String getRequiredSentOn()
    {
        return RequiredSentOn;
    }

    public void setRequiredSentOn(String requiredSentOn)
    {
        RequiredSentOn = requiredSentOn;
    }
}
