<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows any XML document (e.g. a CDA) as HTML: one nested list item per element, with its attributes and text. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html><body><ul><xsl:apply-templates select="*"/></ul></body></html>
  </xsl:template>
  <xsl:template match="*">
    <li><b><xsl:value-of select="local-name()"/></b>
      <xsl:for-each select="@*"><xsl:text> </xsl:text><i><xsl:value-of select="name()"/>="<xsl:value-of select="."/>"</i></xsl:for-each>
      <xsl:if test="normalize-space(text())"><xsl:text> </xsl:text><xsl:value-of select="normalize-space(text())"/></xsl:if>
      <xsl:if test="*"><ul><xsl:apply-templates select="*"/></ul></xsl:if>
    </li>
  </xsl:template>
</xsl:stylesheet>
